/*
 * Holds one video entry's title, image URL, video URL, id and label as a value object with no
 * setters. Two entries are equal only when all five fields match, with nulls allowed in any field.
 */
package com.renrovo.videolist.models;

public class Video {
	private String imageUrl;
	private String title;
	private String videoUrl;
	private String id;
	private String label;
	
	public Video(String title, String imageUrl, String videoUrl, String id, String label){
		this.imageUrl = imageUrl;
		this.title = title;
		this.videoUrl = videoUrl;
		this.id = id;
		this.label = label;
	}
	
	public String getVideoUrl(){
		return this.videoUrl;
	}
	
	public String getImageUrl(){
		return this.imageUrl;
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getLabel(){
		return this.label;
	}

	/**
	 * Folds the five fields in a fixed order with multiplier 31, and a null field adds 0. Any
	 * field added to equals must also be added here so equal objects keep equal hash codes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((imageUrl == null) ? 0 : imageUrl.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result
				+ ((videoUrl == null) ? 0 : videoUrl.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Uses getClass rather than instanceof, so a subclass instance never equals a plain Video even
	 * with the same fields. Each field is compared null-safely, and two nulls count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Video other = (Video) obj;
		if (imageUrl == null) {
			if (other.imageUrl != null)
				return false;
		} else if (!imageUrl.equals(other.imageUrl))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (videoUrl == null) {
			if (other.videoUrl != null)
				return false;
		} else if (!videoUrl.equals(other.videoUrl))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}	
}
