package com.garlalor.qdm.adapter;

/**
 * Pairs an image path with its full-size counterpart; both default to empty strings.
 */
public final class ImageEntry
{
	private String image = "";
	private String imageReal = "";

	public final String getImage()
	{
		return image;
	}

	public final void setImage(String image)
	{
		this.image = image;
	}

	public final String getImageReal()
	{
		return imageReal;
	}

	public final void setImageReal(String imageReal)
	{
		this.imageReal = imageReal;
	}
}
