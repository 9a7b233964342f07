package com.renralor.singleradio.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

//在配置更改后仍保留的注释注释
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigPersistent {

}
