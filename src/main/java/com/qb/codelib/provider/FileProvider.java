package com.qb.codelib.provider;

/**
 * Shares the app's files through content:// addresses; the work is done by AndroidX's FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
