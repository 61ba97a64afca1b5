package effect;

/**
 * Beauty-effect data type named by the effect controllers' contracts (effect.control); no caller
 * reads a member of it.
 */
public class PropBean {
}
