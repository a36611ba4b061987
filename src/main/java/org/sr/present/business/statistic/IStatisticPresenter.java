package org.sr.present.business.statistic;

/**
 * Starts and stops the media statistics the statistic page shows.
 */
public interface IStatisticPresenter {
    boolean startMediaStats();

    boolean stopMediaStats();
}
