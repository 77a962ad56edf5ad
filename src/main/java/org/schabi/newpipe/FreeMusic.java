/*
 * A plain in-memory settings holder that App creates anew on each start, so every value begins at
 * the field defaults below; only strategyAD, versionJMD and showUpdate have setters, and the two
 * name lists are handed out directly for callers to fill.
 */
package org.schabi.newpipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, read by Constants and VideoDownloadActivity. The defaults run the ordinary
 * path: ads on, the YouTube entry hidden until the tap gesture, tube download on, no update dialog.
 */
public class FreeMusic {
    private boolean showAD = true;
    private int strategyAD = 1;
    /** One in this many ad chances shows an ad; at least 1. */
    private int popupProbability = 1;
    private int versionJMD = 0;
    private boolean tubeDownload = true;
    /**
     * The same list instance for the object's whole life; getSongNames returns it without copying,
     * so a caller's changes are seen by every later reader.
     */
    private final List<String> songNames = new ArrayList<>();
    private final List<String> singerNames = new ArrayList<>();
    /**
     * Stays false unless setShowUpdate is called.
     */
    private boolean showUpdate = false;

    public boolean isShowAD() {
        return showAD;
    }

    public int getStrategyAD() {
        return strategyAD;
    }

    public void setStrategyAD(int strategyAD) {
        this.strategyAD = strategyAD;
    }

    public int getPopupProbability() {
        return popupProbability;
    }

    public int getVersionJMD() {
        return versionJMD;
    }

    public void setVersionJMD(int versionJMD) {
        this.versionJMD = versionJMD;
    }

    public boolean isTubeDownload() {
        return tubeDownload;
    }

    public List<String> getSongNames() {
        return songNames;
    }

    public List<String> getSingerNames() {
        return singerNames;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }
}
