/*
 * Carries one outgoing message: its text, a numeric type, and sender and recipient ids. The
 * constructor sets all four at once, and the setters can change them later.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class SendMessage {

    /**
     * message : sdfsfsfa2323235ZZ
     * type : 0
     * to_suid : 15845427
     * from_suid : 95645435
     */

    private String message;
    private int type;
    /**
     * Both ids are int, so they must fit the int range; the class has no no-argument constructor,
     * so every instance starts with all four values supplied.
     */
    private int to_suid;
    private int from_suid;

    public SendMessage(String message, int type, int to_suid, int from_suid) {
        this.message = message;
        this.type = type;
        this.to_suid = to_suid;
        this.from_suid = from_suid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTo_suid() {
        return to_suid;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public int getFrom_suid() {
        return from_suid;
    }

    public void setFrom_suid(int from_suid) {
        this.from_suid = from_suid;
    }
}
