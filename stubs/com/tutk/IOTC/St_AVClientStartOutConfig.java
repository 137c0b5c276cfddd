// Stand-in for the TUTK SDK's St_AVClientStartOutConfig: what opening an AV channel reports.
package com.tutk.IOTC;

public class St_AVClientStartOutConfig {
}
