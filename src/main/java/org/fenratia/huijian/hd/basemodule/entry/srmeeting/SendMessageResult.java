/*
 * Holds a send-message response in public mutable fields: a code string, a success flag and a
 * nested data object carrying a file path.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class SendMessageResult {

    public String code;
    public boolean isSuccess;
    public data data;

    @Override
    public String toString() {
        // Prints only code and isSuccess; the nested data object is left out.
        return "SendMessageResult{" +
                "code='" + code + '\'' +
                "isSuccess='" + isSuccess + '\'' +
                '}';
    }

    public static class data {
        public String filepath;
        @Override
        public String toString() {
            return "data{" +
                    "suid='" + filepath + '\'' +
                    '}';
        }
    }
}
