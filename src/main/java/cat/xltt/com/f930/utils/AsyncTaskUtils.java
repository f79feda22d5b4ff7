package cat.xltt.com.f930.utils;

import android.os.AsyncTask;

/**
 * Runs a TaskListener as an AsyncTask: onPreExecute and onPostExecute on the main thread,
 * doInBackground on a worker with the first argument given to execute.
 */
public class AsyncTaskUtils<T> extends AsyncTask<T, Integer, Object> {

    private TaskListener mTaskListener;

    public AsyncTaskUtils<T> setTaskListener(TaskListener taskListener) {
        mTaskListener = taskListener;
        return this;
    }

    /**
     * Cancelled before the worker starts (e.g. from onPreExecute), doInBackground does not run;
     * in every case onPostExecute is no longer delivered.
     */
    public void cancle() {
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        mTaskListener.onPreExecute();
    }

    @Override
    protected Object doInBackground(T... params) {
        return mTaskListener.doInBackground(params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mTaskListener.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        mTaskListener.onPostExecute(result);
    }

    public interface TaskListener {
        void onPreExecute();

        Object doInBackground(Object params);

        void onProgressUpdate(int value);

        void onPostExecute(Object result);
    }
}
