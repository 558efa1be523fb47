// Stand-in for Geetest OneLogin (carrier one-tap sign-in, not served): the look of the auth page.
// The builder keeps each setting it is given, under the setter's name less "set".
package com.geetest.onelogin.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneLoginThemeConfig {
    private final Map<String, List<Object>> settings = new HashMap<String, List<Object>>();

    public List<Object> get(String name) {
        return settings.get(name);
    }

    public static class Builder {
        private final OneLoginThemeConfig config = new OneLoginThemeConfig();

        private Builder keep(String name, Object... values) {
            config.settings.put(name, Arrays.asList(values));
            return this;
        }

        public Builder setAuthBGImgPath(String imagePath) {
            return keep("AuthBGImgPath", imagePath);
        }

        public Builder setBlockReturnEvent(boolean blockBackKey, boolean blockReturnButton) {
            return keep("BlockReturnEvent", blockBackKey, blockReturnButton);
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int x, int y,
                                      boolean isBottom, boolean isWebViewDialog) {
            return keep("DialogTheme", isDialog, width, height, x, y, isBottom, isWebViewDialog);
        }

        public Builder setAuthNavReturnImgView(String imagePath, int width, int height, boolean hidden,
                                               int offsetX) {
            return keep("AuthNavReturnImgView", imagePath, width, height, hidden, offsetX);
        }

        public Builder setAuthNavLayout(int color, int height, boolean transparent, boolean hidden) {
            return keep("AuthNavLayout", color, height, transparent, hidden);
        }

        public Builder setLogoImgView(String imagePath, int width, int height, boolean hidden,
                                      int offsetY, int offsetBottomY, int offsetX) {
            return keep("LogoImgView", imagePath, width, height, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("NumberView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("SloganView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnLayout(String imagePath, int width, int height, int offsetY,
                                       int offsetBottomY, int offsetX) {
            return keep("LogBtnLayout", imagePath, width, height, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return keep("LogBtnTextView", text, color, size);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return keep("PrivacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setPrivacyClauseTextStrings(String... texts) {
            return keep("PrivacyClauseTextStrings", (Object[]) texts);
        }

        public Builder setPrivacyCheckBox(String uncheckedImage, String checkedImage, boolean checked,
                                          int width, int height) {
            return keep("PrivacyCheckBox", uncheckedImage, checkedImage, checked, width, height);
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX,
                                        boolean hidden) {
            return keep("PrivacyLayout", width, offsetY, offsetBottomY, offsetX, hidden);
        }

        public Builder setLogBtnLoadingView(String imagePath, int width, int height, int offsetRightX) {
            return keep("LogBtnLoadingView", imagePath, width, height, offsetRightX);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY,
                                     int offsetBottomY, int offsetX) {
            return keep("SwitchView", text, color, size, hidden, offsetY, offsetBottomY, offsetX);
        }

        public OneLoginThemeConfig build() {
            return config;
        }
    }
}
