/*
 * Empty class with no fields or methods, only its type.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class VoiceComment {
}
