package com.solvotro.gamecore;

import java.io.FileDescriptor;

// where a raw resource lies inside the package, for the engine to read it through fd
public class FileInfo {
	public FileDescriptor fd;
	public long startPos;
	public long length;
}
