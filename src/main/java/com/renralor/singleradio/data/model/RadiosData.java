package com.renralor.singleradio.data.model;

import java.util.List;

/**
 * Payload of the radio-list call: the radios of one page.
 */
public class RadiosData {
    private List<Radio> radios;

    public List<Radio> getRadios() {
        return radios;
    }
}
