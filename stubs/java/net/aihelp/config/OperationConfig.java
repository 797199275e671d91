// Stand-in for AIHelp's OperationConfig.
package net.aihelp.config;

public class OperationConfig {
    private final int selectIndex;
    private final String conversationTitle;

    private OperationConfig(int selectIndex, String conversationTitle) {
        this.selectIndex = selectIndex;
        this.conversationTitle = conversationTitle;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public static class Builder {
        public OperationConfig build(int selectIndex, String conversationTitle, ConversationConfig conversationConfig) {
            return new OperationConfig(selectIndex, conversationTitle);
        }
    }
}
