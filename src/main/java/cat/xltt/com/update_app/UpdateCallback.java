package cat.xltt.com.update_app;

/**
 * Steps of UpdateAppManager.checkNewApp: onBefore, the request, onAfter, then parseJson;
 * a bean whose isUpdate() is true goes to hasNewApp, anything else (and a failed request) to noNewApp.
 */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void onBefore() {
    }

    protected void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
