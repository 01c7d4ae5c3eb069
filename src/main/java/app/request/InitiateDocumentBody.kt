/*
 * Request body that names a document type in one read-only field.
 */
package app.request

data class InitiateDocumentBody (
   val documentType: String
)
