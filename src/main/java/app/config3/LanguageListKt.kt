package app.config3

//<editor-fold desc="setDefaultToActive">
fun List<Language>.setDefaultToActive(): String = getDefault().activate().key
//</editor-fold>

//<editor-fold desc="activateByKey">
fun List<Language>.activateByKey(key: String?) {
    // A null or unknown key changes nothing, and already active languages stay active.
    firstOrNull { it.key == key }?.activate()
}

//</editor-fold>

//<editor-fold desc="setActive">
fun List<Language>.setActive(language: Language?): Language? = firstOrNull { it == language }?.activate()
//</editor-fold>

//<editor-fold desc="getActive">
fun List<Language>.getActive(): Language? = firstOrNull { it.active }
//</editor-fold>

//<editor-fold desc="getDefault">
fun List<Language>.getDefault(): Language = firstOrNull { it.default }!!
//</editor-fold>

//<editor-fold desc="switchLanguage">
fun List<Language>.switchLanguage(): String? {
    // Capture the inactive language before deactivating; otherwise the just-deactivated one could
    // be found first and reactivated.
    val inactive = getInactive()
    getActive()?.deactivate()
    // Null when every language was active; the active one is still deactivated.
    return setActive(inactive)?.key
}
//</editor-fold>

//<editor-fold desc="getInactive">
fun List<Language>.getInactive(): Language? = firstOrNull { !it.active }
//</editor-fold>

//<editor-fold desc="getNonDefault">
fun List<Language>.getNonDefault(): Language = firstOrNull { !it.default }!!
//</editor-fold>

//<editor-fold desc="extensions - activate / deactivate">
fun Language.activate(): Language = this.also { it.active = true }

fun Language.deactivate(): Language = this.also { it.active = false }

//</editor-fold>

//<editor-fold desc="plain-call forms, the list passed first">
@JvmName("setDefaultToActiveOf")
fun setDefaultToActive(languages: List<Language>): String = languages.setDefaultToActive()

@JvmName("activateByKeyOf")
fun activateByKey(languages: List<Language>, key: String?) = languages.activateByKey(key)

@JvmName("switchLanguageOf")
fun switchLanguage(languages: List<Language>): String? = languages.switchLanguage()
//</editor-fold>
