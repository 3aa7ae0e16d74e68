// Stand-in for AndEngine: draws nothing.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Empty; AndEngine's declares onMeasure.
 */
public interface IResolutionPolicy {
}
