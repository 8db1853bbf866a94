/*
 * Empty FileProvider subclass that adds nothing to the base provider.
 */
package com.seldenix.unity;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}
