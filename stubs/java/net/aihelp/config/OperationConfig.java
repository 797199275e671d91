// Stand-in for AIHelp's OperationConfig.
package net.aihelp.config;

public class OperationConfig {

    public static class Builder {
        public OperationConfig build(int selectIndex, String conversationTitle, ConversationConfig conversationConfig) {
            return new OperationConfig();
        }
    }
}
