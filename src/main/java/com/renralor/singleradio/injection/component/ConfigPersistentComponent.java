/*
 * Component in the ConfigPersistent scope that depends on ApplicationComponent and creates an
 * ActivityComponent subcomponent for each ActivityModule given.
 */
package com.renralor.singleradio.injection.component;

import com.renralor.singleradio.injection.ConfigPersistent;
import com.renralor.singleradio.injection.module.ActivityModule;

import dagger.Component;

@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {
    ActivityComponent activityComponent(ActivityModule activityModule);
}
