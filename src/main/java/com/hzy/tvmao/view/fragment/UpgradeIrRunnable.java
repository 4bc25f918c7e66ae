/*
 * Runnable that shows upgrade progress with the last status when the AC manager of the callback's
 * owner reports that the owner's IR data needs an upgrade.
 */
package com.hzy.tvmao.view.fragment;

class UpgradeIrRunnable implements Runnable {
    final IrDataLoadCallback owner;

    UpgradeIrRunnable(IrDataLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (this.owner.owner.acManager.isUpgradeIR(this.owner.owner.irData)) {
            this.owner.owner.showUpgradeProgress(this.owner.owner.lastStatus);
        }
    }
}
