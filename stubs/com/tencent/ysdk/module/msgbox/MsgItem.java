package com.tencent.ysdk.module.msgbox;

/**
 * Stand-in for a message of the game SDK's message box: its type and the text of its action.
 */
public class MsgItem {

    private final int messageType;
    private final MsgAction msgAction;

    public MsgItem(int messageType, String text) {
        this.messageType = messageType;
        this.msgAction = new MsgAction(text);
    }

    public int getMessageType() {
        return messageType;
    }

    public MsgAction getMsgAction() {
        return msgAction;
    }

    public static class MsgAction {
        private final String text;

        MsgAction(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
