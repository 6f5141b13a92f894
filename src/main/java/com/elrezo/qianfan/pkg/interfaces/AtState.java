package com.elrezo.qianfan.pkg.interfaces;

/**
 * Scale and Over are opposite directions, shrinking and enlarging; Stop halts either.
 */
public enum AtState {
    Scale,//缩小
    Stop,//停止
    Over//放大
}
