/*
 * Maps integer codes to file kinds, with codes 0 to 5 matching ordinals.
 */
package com.valderix.n1cloudlib.state;

public enum FileType
{
	Unknown,

	Audio,

	Video,

	Image,

	Document,

	Folder,


	SoftLink;

	public static FileType getType(int type)
	{
		if(type == Audio.ordinal())
			return Audio;

		if(type == Video.ordinal())
			return Video;

		if(type == Image.ordinal())
			return Image;

		if(type == Document.ordinal())
			return Document;

		if(type == Folder.ordinal())
			return Folder;

		// SoftLink uses code 100, not its ordinal 6, which yields Unknown.
		if(type == 100)
		{
			return SoftLink;
		}

		return Unknown;
	}
}
