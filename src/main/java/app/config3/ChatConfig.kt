package app.config3

data class ChatConfig(
    /** Включён ли YmChat */
    val isEnabled: Boolean,
    /** Id бота */
    val botId: String,
    /** Версия бота */
    val version: Int,
    /** Кастомный базовый урл */
    val customBaseUrl: String,
    /** Код системы клиента */
    val systemId: String,
    /** Код платформы клиента */
    val clientPlatform: String,
    /** Тип клиента */
    val clientType: String
) {
    /**
     * Hand-written toString replaces the generated one and prints the label YmChatConfig; new
     * constructor fields must be added here too.
     */
    override fun toString(): String {
        return "YmChatConfig(isEnabled=$isEnabled, botId=$botId, version=$version, customBaseUrl=$customBaseUrl, systemId=$systemId, clientPlatform=$clientPlatform, clientType=$clientType)"
    }
}
