/*
 * A serializable container of five option lists used as dictionaries: audio protocols, video
 * protocols, repeat types, meeting durations and language options. Each entry is a Protocol
 * holding a label, a value and a status string. Getters return the stored list itself, so changes
 * a caller makes to a returned list show up in this object too. Every list stays null until its
 * setter is called.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;
import java.util.List;

public class DictionaryEntry implements Serializable {


    private List<Protocol> audioProtocol;//音频协议

    private List<Protocol> videoProtocol;//视频协议

    private List<Protocol> confRepeat;//重复类型

    private List<Protocol> confTimes;//开会时长

    private List<Protocol> confAsr;//语言协议


    public List<Protocol> getAudioProtocol() {
        return audioProtocol;
    }

    public void setAudioProtocol(List<Protocol> audioProtocol) {
        this.audioProtocol = audioProtocol;
    }

    public List<Protocol> getVideoProtocol() {
        return videoProtocol;
    }

    public void setVideoProtocol(List<Protocol> videoProtocol) {
        this.videoProtocol = videoProtocol;
    }

    public List<Protocol> getConfRepeat() {
        return confRepeat;
    }

    public void setConfRepeat(List<Protocol> confRepeat) {
        this.confRepeat = confRepeat;
    }

    public List<Protocol> getConfTimes() {
        return confTimes;
    }

    public void setConfTimes(List<Protocol> confTimes) {
        this.confTimes = confTimes;
    }

    public List<Protocol> getConfAsr() {
        return confAsr;
    }

    public void setConfAsr(List<Protocol> confAsr) {
        this.confAsr = confAsr;
    }

    /**
     * Static, so it serializes without an enclosing DictionaryEntry, and it must be Serializable
     * because the outer class's list fields hold these objects.
     */
    public static class Protocol implements Serializable {

        /**
         * label : Pcma
         * value : g711A
         * status : 2
         */


        private String label;
        private String value;
        /**
         * Status is kept as text, so callers compare it with strings such as "2" rather than with
         * ints.
         */
        private String status;//"0", "1", "2"

        /**
         * Leaves label, value and status all null until the setters fill them.
         */
        public Protocol() {
        }

        public Protocol(String label, String value, String status) {
            this.label = label;
            this.value = value;
            this.status = status;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
