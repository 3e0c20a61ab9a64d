// Stand-in for the data binding library's own generated mapper (baseAdapters), which binds no
// layouts.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
