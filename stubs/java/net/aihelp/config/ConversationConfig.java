// Stand-in for AIHelp's ConversationConfig.
package net.aihelp.config;

public class ConversationConfig {
    private ConversationConfig() {
    }

    public static class Builder {
        public ConversationConfig build() {
            return new ConversationConfig();
        }
    }
}
