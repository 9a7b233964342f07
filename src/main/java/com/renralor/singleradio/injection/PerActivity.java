package com.renralor.singleradio.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

//设置 Scope 给整个 Activity 的生命周期

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
