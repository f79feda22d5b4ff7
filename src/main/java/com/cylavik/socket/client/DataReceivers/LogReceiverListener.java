/*
 * Log transfer and control callbacks: progress as a double percent, completion, missing or failed
 * file paths, open and close results (close tagged with an IP), and deletion and switch flags.
 */
package com.cylavik.socket.client.DataReceivers;

import java.util.ArrayList;

public interface LogReceiverListener {
    void translateing(double percent);

    void transLogFileDone();

    void noLogFile();

    void errorFiles(ArrayList<String> paths);

    void openLogResult(boolean isSucess);

    void closeLogResult(boolean isSucess, String ip);

    void deleteFile(boolean delete);

    void logSwitch(boolean isChanged);
}
