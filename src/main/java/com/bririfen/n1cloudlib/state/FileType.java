/*
 * Names file categories and maps integer codes to them: codes 1 to 5 follow declaration order, 100
 * gives SoftLink, and any other code gives Unknown.
 */
package com.bririfen.n1cloudlib.state;

public enum FileType {
	
	Unknown,
	
	Audio,
	Video,
	Image,
	Document,
	Folder,
	SoftLink;
	
	public static FileType getType(int value) {
		if(value == Audio.ordinal()) {
			return Audio;
		}else if(value == Video.ordinal()) {
			return Video;
		}else if(value == Image.ordinal()) {
			return Image;
		}else if(value == Document.ordinal()) {
			return Document;
		}else if(value == Folder.ordinal()) {
			return Folder;
		}else if(value == 100) {
			return SoftLink;
		}else {
			return Unknown;
		}
	}
}
