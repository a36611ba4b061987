package org.sr.present.configure;

public class ChatConfigure {

    /**
     * Chat message types as the engine sends them: 0 to one user, 1 to everyone.
     */
    public enum Chat {
        PRIVATE(0),
        GROUP(1);

        private final int type;

        Chat(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
