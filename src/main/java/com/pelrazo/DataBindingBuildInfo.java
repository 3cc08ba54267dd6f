/*
 * Empty marker class; only its BindingBuildInfo annotation matters.
 */
package com.pelrazo;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
