/*
 * Stand-in for the upload type of the crash/log library com.czm.library, which no Maven repository
 * here serves: what LogUtil.setUploadType takes. This stand-in uploads nothing.
 */
package com.czm.library.upload;

public interface ILogUpload {
}
