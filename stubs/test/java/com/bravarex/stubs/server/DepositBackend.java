// Stand-in for the deposit (custodial) backend (com.bravarex.wallet.request.api.DepositApis and the live module's LiveDepositService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

public class DepositBackend {
    DepositBackend(StandInServer server) {
    }
}
