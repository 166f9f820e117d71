/*
 * A TimerTask whose repeat period is changed by reflectively writing TimerTask's private period
 * field. setField reports any failure, such as a missing field, by printing the stack trace and
 * returning false, which setPeriod ignores.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.TimerTask;

public abstract class SettablePeriodTask extends TimerTask {

  public SettablePeriodTask() {
    super();
  }

  /**
   * Changes the repeat period by writing TimerTask's private "period" field.
   */
  public void setPeriod(long period) {
    setField(TimerTask.class, this, "period", period);
  }

  static boolean setField(Class<?> clazz, Object srcObj, String fieldName, Object fieldValue) {
    Field field;
    try {
      field = clazz.getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(srcObj, fieldValue);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
