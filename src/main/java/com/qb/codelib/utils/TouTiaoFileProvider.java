/*
 * An empty subclass of FileProvider; all its behavior comes from FileProvider.
 */
package com.qb.codelib.utils;

import com.qb.codelib.provider.FileProvider;

public class TouTiaoFileProvider extends FileProvider {
}
