package app.diagnostics;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The main functions of the AutoFlushManager are: 1. run a periodic flush
 * timer; 2. listen on network change event.
 */
public class AutoFlushManager {
  /**
   * Class represents a Network Change Receiver.
   */
  public class NetworkChangeReceiver extends BroadcastReceiver {
    /*
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      // A connectivity change triggers the same tick as the timer, so a due flush runs as soon as
      // a network appears.
      onTick(AutoFlushManager.this);
    } // onReceive()
  } // class NetworkChangeReceiver

  /**
   * Constructor.
   */
  public AutoFlushManager() {
    try {
      Application app = AppContext.getApplication();
      // The timer and receiver are set up only when ACCESS_NETWORK_STATE is granted; otherwise
      // nothing flushes automatically.
      if (app.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, Config.packageName) == PackageManager.PERMISSION_GRANTED) {
        scheduleTimer();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        app.registerReceiver(receiver, filter);
      }
    } catch (Exception e) {
      // catch any exception, otherwise will crash the app.
      if (AppContext.debug) {
        Log2.error("Can not register Network Change Receiver.");
        e.printStackTrace();
      } // if
    } // catch
  } // CNSTR AutoFlushManager()

  /**
   * Runs a tick on the given manager.
   * 
   * @param manager
   *          the manager
   */
  public static void onTick(AutoFlushManager manager) {
    // Shared entry point for both the timer thread and the network receiver.
    manager.tick();
  }

  /**
   * Tick.
   */
  public final void tick() {
    long current = System.currentTimeMillis();
    // Due once the flush interval minus 100 ms has passed, e.g. an interval of 60000 gives 59900,
    // so a timer tick that fires slightly early is not skipped.
    boolean due;
    synchronized (this) {
      due = isFlushDue(current);
      if (due) {
        // Set before flushing, so a tick arriving during the flush finds the interval not yet
        // elapsed.
        lastFlushTime = current;
      }
    }
    if (due) {
      AppContext.flush();
    }
  }

  /**
   * Initialize
   */
  public static synchronized void initialize() {
    // Creates the instance at most once; if the application is null, the instance stays null and a
    // later call can retry.
    if (instance == null) {
      if (AppContext.getApplication() != null) {
        instance = new AutoFlushManager();
      } else {
        if (AppContext.debug)
          Log2.error("Can not initial AutoFlushManager, application is null.");
      }
    }
  }

  /**
   * Check if a flush may be attempted.
   * 
   * @return true if connectivity is ignored or a network is connected
   */
  public final boolean canFlush() {
    return Config.ignoreConnectivity || isConnected();
  } // canFlush()

  /**
   * Checks if is connected.
   * 
   * @return true if there is connection; false otherwise
   */
  public final Boolean isConnected() {
    // Any failure while reading network state counts as not connected.
    Boolean bConnected = false;
    try {
      ConnectivityManager conMgr = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

      // check if we are connected
      NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
      if ((activeNetwork != null) && activeNetwork.isConnected())
        bConnected = true;
    } // try
    catch (Exception ex) {
      // catch any exception, otherwise will crash the app.
      if (AppContext.debug) {
        Log2.error("Can not get Network info.");
        ex.printStackTrace();
      }
    } // catch
    return bConnected;
  } // isConnected()

  /**
   * Is flush due.
   * 
   * @param current
   *          the current time
   * @return true if flush is due
   */
  public final boolean isFlushDue(Long current) {
    // flush once the flush interval has (almost) expired and flushing is possible
    return ((current - lastFlushTime) >= (Config.flushInterval - 100)) && canFlush();
  } // isFlushDue()

  /**
   * Schedule timer.
   */
  public final void scheduleTimer() {
    try {
      // The first run comes after one interval, then at a fixed rate; a second call on the same
      // task throws and is swallowed here.
      timer.scheduleAtFixedRate(timerTask, Config.flushInterval, Config.flushInterval);
    } // try
    catch (Exception ex) {
      // catch any exception, otherwise will crash the app.
      if (AppContext.debug)
        ex.printStackTrace();
    } // catch
  } // scheduleTimer()

  // variables
  public NetworkChangeReceiver receiver = new NetworkChangeReceiver();

  /**
   * Zero makes the first tick that can flush due.
   */
  public long lastFlushTime = 0; // time of last flush

  // timer used to trigger sending of data after a period of time
  public Timer timer = new Timer();

  /** The timer task. */
  public TimerTask timerTask = new TimerTask() {
    /*
     * (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {
      onTick(AutoFlushManager.this);
    } // run
  }; // timerTask

  // the single instance
  public static AutoFlushManager instance;

} // class AutoFlushManager
