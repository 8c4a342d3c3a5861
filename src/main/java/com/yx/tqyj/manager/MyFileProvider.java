package com.yx.tqyj.manager;

import androidx.core.content.FileProvider;

/**
 * 应用自有的FileProvider
 */
public class MyFileProvider extends FileProvider {

}
