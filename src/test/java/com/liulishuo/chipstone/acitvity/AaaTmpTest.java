package com.liulishuo.chipstone.acitvity;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class) public class AaaTmpTest { @Test public void t() {} }
