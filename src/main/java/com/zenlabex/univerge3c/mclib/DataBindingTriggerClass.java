package com.zenlabex.univerge3c.mclib;

import androidx.databinding.BindingBuildInfo;

/**
 * Dummy class to trigger data binding's annotation processing.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
