// Stand-in for material-stepper's VerificationError: what Step.verifyStep returns when the step may not be left.
package com.stepstone.stepper;

public class VerificationError {
}
