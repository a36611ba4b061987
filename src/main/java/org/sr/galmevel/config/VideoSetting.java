/*
 * Provides a fluent builder whose setters write straight into static switches on
 * BaseConfiguration, so each call takes effect globally at once rather than at the end of a chain.
 * build returns a new VideoConfigure each time, but every instance writes the same static fields,
 * so the last call for a feature wins.
 */
package org.sr.galmevel.config;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public class VideoSetting {

    public static VideoConfigure build() {
        return new VideoConfigure();
    }

    public static class VideoConfigure implements IVideoConfigure {

        /**
         * Each setter returns this so calls chain, e.g.
         * build().setHasShare(true).setHasRecord(false).
         */
        @Override
        public IVideoConfigure setHasTermList(boolean isTermList) {
            BaseConfiguration.isTermList = isTermList;
            return this;
        }

        @Override
        public IVideoConfigure setHasShare(boolean isShare) {
            BaseConfiguration.isShare = isShare;
            return this;
        }

        @Override
        public IVideoConfigure setHasSwitchCamera(boolean isSwitchCamera) {
            BaseConfiguration.isSwitchCamera = isSwitchCamera;
            return this;
        }

        @Override
        public IVideoConfigure setHasLive(boolean isOnlive) {
            BaseConfiguration.isOnlive = isOnlive;
            return this;
        }

        @Override
        public IVideoConfigure setHasRecord(boolean isRecord) {
            BaseConfiguration.isRecord = isRecord;
            return this;
        }
    }

}
