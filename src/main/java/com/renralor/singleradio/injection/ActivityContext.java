package com.renralor.singleradio.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

//用于为了识别对象所需的 Dependencies
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
