/*
 * Plain mutable record of a video's id, title, size, path and duration.
 */
package com.alvevex.qs.widget.domain;

public class VideoEntity {

  public int ID;

  public String title;

  public int size;

  public String filePath;

  public int duration;

}
