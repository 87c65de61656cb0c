// Stand-in for the lidong photopicker library's selection mode.
package com.lidong.photopicker;

public enum SelectModel {
    MULTI
}
