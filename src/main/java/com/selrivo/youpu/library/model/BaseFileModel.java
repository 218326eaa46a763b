package com.selrivo.youpu.library.model;

import java.io.Serializable;

/**
 * Serializable so subclasses can be passed through Intents or Bundles; holds the selection and
 * directory flags shared by files and directories.
 */
public class BaseFileModel implements Serializable {

	private boolean isChecked;
	private boolean isDir;

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isDir() {
		return isDir;
	}

	public void setIsDir(boolean isDir) {
		this.isDir = isDir;
	}

}
