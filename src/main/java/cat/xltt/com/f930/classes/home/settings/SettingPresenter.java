/*
 * Chooses which settings layout the view shows, based on the satellite info currently held in
 * SettingsData.
 */
package cat.xltt.com.f930.classes.home.settings;

public class SettingPresenter implements SettingsContract.Presenter {

    private SettingsContract.View mView;

    public SettingPresenter(SettingsContract.View view) {
        mView = view;
    }

    @Override
    public void updateUi(SettingsData settingsData) {
        // Missing data, a missing satellite info, a null version, or a version string containing
        // F922 or F980 all fall back to the reduced simple layout; any other version gets the full
        // one.
        if (settingsData == null || settingsData.getSatelliteInfo() == null
                || settingsData.getSatelliteInfo().getApVersion() == null
                || settingsData.getSatelliteInfo().getApVersion().contains("F922")
                ||settingsData.getSatelliteInfo().getApVersion().contains("F980")) {
            mView.onSimpleMode();
        } else {
            mView.onIntricateMode();
        }
    }

}
