/*
 * Holds two image paths of one product picture, filled by ProductParser; both start as empty
 * strings.
 */
package com.garlalor.qdm.adapter;

public final class ProductImage
{
	private String reviewImg = "";
	private String realImg = "";

	public final String getReviewImg()
	{
		return reviewImg;
	}

	public final void setReviewImg(final String reviewImg)
	{
		this.reviewImg = reviewImg;
	}

	public final String getRealImg()
	{
		return realImg;
	}

	public final void setRealImg(final String realImg)
	{
		this.realImg = realImg;
	}
}
