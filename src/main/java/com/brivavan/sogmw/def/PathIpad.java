/*
 * Prints Paths.paths as Java array-literal text, adding 2 to every odd-index value (the y of each
 * pair); both operands are ints, so they add before the string join.
 */
package com.brivavan.sogmw.def;

public class PathIpad {
	public static void main(String[] args) {
		for(int i = 0;i < Paths.paths.length;i++){
			System.out.println("{// " + i);
			for(int j = 0;j < Paths.paths[i].length;j++){
				System.out.print("{");
				for(int j2 = 0;j2 < Paths.paths[i][j].length;j2++){
					if(j2%2 == 1){
						System.out.print(Paths.paths[i][j][j2]+2 + ",");
					}else{
						System.out.print(Paths.paths[i][j][j2] + ",");
					}
				}
				System.out.println("},");
			}
			System.out.println("},");
		}
	}
}
