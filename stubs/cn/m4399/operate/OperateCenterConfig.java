/*
 * Each build turns the five builder values into one line of text, logs it and replaces the
 * package-wide current object. The activity given to the Builder is not kept.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the recharge center's settings (a billing service, not rebuilt here; see README).
 * The center takes the settings of the last build.
 */
public class OperateCenterConfig {
    private static final String TAG = "OperateCenterConfig";

    static OperateCenterConfig current;

    private final String settings;

    private OperateCenterConfig(String settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return settings;
    }

    public static class Builder {
        private boolean debugEnabled;
        private int orientation;
        private boolean supportExcess;
        private String gameKey;
        private String gameName;

        public Builder(Activity activity) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            this.supportExcess = supportExcess;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            this.gameName = gameName;
            return this;
        }

        public OperateCenterConfig build() {
            current = new OperateCenterConfig("debug=" + debugEnabled + ", orientation=" + orientation
                    + ", supportExcess=" + supportExcess + ", gameKey=" + gameKey + ", gameName=" + gameName);
            Log.d(TAG, "build: " + current);
            return current;
        }
    }
}
