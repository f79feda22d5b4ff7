/*
 * Pairs the settings presenter, which receives data, with the view's two layout-mode callbacks.
 */
package cat.xltt.com.f930.classes.home.settings;

public interface SettingsContract {

    interface Presenter {
        void updateUi(SettingsData settingsData);
    }

    interface View {
        void onSimpleMode();
        void onIntricateMode();
    }

}
